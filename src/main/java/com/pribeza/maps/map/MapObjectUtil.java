/*
 * Joins polylines that are split across tile edges. mergeMapTiles indexes every polyline of a
 * central tile by both end vertices, then matches each neighbour polyline's ends against that
 * index. When a match is found, the central line absorbs the neighbour's vertices, and every
 * holder of the neighbour line is pointed at the central line and given a shared set of connected
 * holders. Because of this, one MapPolyline instance can be reached from holders in several tiles.
 */
package com.pribeza.maps.map;

import com.pribeza.maps.map.model.MapPolyline;
import com.pribeza.maps.map.model.MapPolylineHolder;
import com.pribeza.maps.map.model.MapPolylineType;
import com.pribeza.maps.map.model.MapTile;
import com.pribeza.maps.thrift.LatLngMercatorDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapObjectUtil {

    /**
     * Lookup key for one end of a polyline. Two ends match only if their vertex, type, label and
     * one-way flag are all equal and their startVertex flags are equal.
     */
    private static class MergeKey {
        private final LatLngMercatorDTO position;
        private final MapPolylineType type;
        private final String label;
        private final boolean oneWay;
        private final boolean startVertex;

        public MergeKey(LatLngMercatorDTO position, MapPolylineType type, String label, boolean oneWay, boolean startVertex) {
            this.position = position;
            this.type = type;
            this.label = label;
            this.oneWay = oneWay;
            this.startVertex = startVertex;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((label == null) ? 0 : label.hashCode());
            result = prime * result + position.lat;
            result = prime * result + position.lon;
            // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
            result = prime * result + (oneWay ? 1231 : 1237);
            result = prime * result + (startVertex ? 1231 : 1237);
            result = prime * result + ((type == null) ? 0 : type.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (!(obj instanceof MergeKey))
                return false;
            MergeKey other = ((MergeKey) obj);
            if (label == null) {
                if (other.label != null)
                    return false;
            } else if (!label.equals(other.label))
                return false;
            if (oneWay != other.oneWay)
                return false;
            if (position == null) {
                if (other.position != null)
                    return false;
            } else if (!position.equals(other.position))
                return false;
            if (startVertex != other.startVertex)
                return false;
            if (type != other.type)
                return false;
            return true;

        }

    }

    public static void mergeMapTiles(MapTile centralTile, List<MapTile> neighbourTiles) {
        // central polylines indexed by their end vertexes
        Map<MergeKey, MapPolylineHolder> centralMapObjectMap = new HashMap<MergeKey, MapPolylineHolder>();
        for (MapPolylineHolder holder : centralTile.getPolylineHolders()) {
            MapPolyline line = holder.getValue();
            // Central first vertices are keyed with startVertex true and last vertices with false,
            // so a neighbour key built the other way round matches the opposite end of a central
            // line.
            MergeKey startKey = new MergeKey(line.getFirstVertex(), line.getType(), line.getLabel(), line.isOneWay(), true);
            MergeKey endKey = new MergeKey(line.getLastVertex(), line.getType(), line.getLabel(), line.isOneWay(), false);
            centralMapObjectMap.put(startKey, holder);
            centralMapObjectMap.put(endKey, holder);
        }
        for (MapTile tile : neighbourTiles) {
            for (MapPolylineHolder tileHolder : tile.getPolylineHolders()) {
                MapPolyline neighbourLine = tileHolder.getValue();

                // Neighbour first vertex is keyed false so it meets a central last vertex, and its
                // last vertex is keyed true so it meets a central first vertex.
                MergeKey startKey = new MergeKey(neighbourLine.getFirstVertex(), neighbourLine.getType(), neighbourLine.getLabel(),
                        neighbourLine.isOneWay(), false);
                MergeKey endKey = new MergeKey(neighbourLine.getLastVertex(), neighbourLine.getType(), neighbourLine.getLabel(),
                        neighbourLine.isOneWay(), true);

                if (centralMapObjectMap.containsKey(startKey)) {
                    MapPolylineHolder centralHolder = centralMapObjectMap.get(startKey);
                    MapPolyline centralLine = centralHolder.getValue();

                    // Each central end is removed once used, so it joins at most one neighbour
                    // line; the new end created by the merge is not indexed again.
                    centralMapObjectMap.remove(startKey);

                    // The shared border vertex appears in both lines, so it is dropped once before
                    // appending. Example: central A,B,C and neighbour C,D,E give A,B,C,D,E.
                    centralLine.removeLastVertex();
                    centralLine.getVertexes().addAll(neighbourLine.getVertexes());
                    // Called after the vertex list changes.
                    centralLine.clearCachedData();

                    // The central set is extended in place, and every holder of the neighbour is
                    // switched to the central line and to this same set.
                    Set<MapPolylineHolder> mergedHolders = centralHolder.getConnectedHolders();
                    mergedHolders.addAll(tileHolder.getConnectedHolders());

                    for (MapPolylineHolder currentHolder : tileHolder
                            .getConnectedHolders()) {
                        currentHolder.setValue(centralLine);
                        currentHolder.setConnectedHolders(mergedHolders);
                    }
                } else if (centralMapObjectMap.containsKey(endKey)) {
                    MapPolylineHolder centralHolder = centralMapObjectMap.get(endKey);
                    MapPolyline centralLine = centralHolder.getValue();

                    centralMapObjectMap.remove(endKey);

                    // Mirror case: the neighbour ends where the central line starts. Example:
                    // neighbour X,Y,A and central A,B,C give X,Y,A,B,C.
                    centralLine.removeFirstVertex();
                    centralLine.getVertexes().addAll(0, neighbourLine.getVertexes());
                    centralLine.clearCachedData();

                    Set<MapPolylineHolder> mergedHolders = centralHolder.getConnectedHolders();
                    mergedHolders.addAll(tileHolder.getConnectedHolders());

                    for (MapPolylineHolder currentHolder : tileHolder
                            .getConnectedHolders()) {
                        currentHolder.setValue(centralLine);
                        currentHolder.setConnectedHolders(mergedHolders);
                    }
                }

            }
        }
    }

}
