/*
 * Formats an address or a start point as one space-separated line, leaving out any part that is
 * null.
 */
package hu.obritor.surveycloud.utils;

import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.thrift.object.StartPoint;

public class SCUtils {
    
    /**
     * The region starts the line with no leading space, so a null region followed by other parts
     * gives text that begins with a space. When floor and door are both present a slash joins
     * them, so floor "2" and door "5" give " 2/5".
     */
    public static String toString(Address address) {
        StringBuilder sb = new StringBuilder();
        
        sb.append(address.getRegion() != null ? address.getRegion() : "");
        sb.append(address.getPostalCode() != null ? " " + address.getPostalCode() : "");
        sb.append(address.getSettlement() != null ? " " + address.getSettlement() : "");
        sb.append(address.getStreet() != null ? " " + address.getStreet() : "");
        sb.append(address.getHouseNumber() != null ? " " + address.getHouseNumber() : "");
        sb.append(address.getFloor() != null ? " " + address.getFloor() : "");
        if (address.getDoorNumber() != null) {
            sb.append(address.getFloor() != null ? "/" : " ");
            sb.append(address.getDoorNumber());
        }
        
        return sb.toString();
    }
    
    /**
     * Unlike the Address version, a null start point returns null.
     */
    public static String toString(StartPoint startPoint) {
        if (startPoint == null) {
            return null;
        }
        
        String settlement = startPoint.getSettlement();
        String street = startPoint.getStreet();
        String houseNumber = startPoint.getHouseNumber();
        
        return (
            (settlement != null ? settlement : "") +
            (street != null ? " " + street : "") +
            (houseNumber != null ? " " + houseNumber : "")
        );
    }
    
}
