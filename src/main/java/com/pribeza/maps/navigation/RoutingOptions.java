/*
 * Immutable set of four avoid flags created through Builder. equals, hashCode and toString cover
 * exactly those four flags, so instances with equal flags are interchangeable, for example as map
 * keys.
 */
package com.pribeza.maps.navigation;

public class RoutingOptions {
    /**
     * Built from the Builder defaults: avoids unpaved roads and ferries, allows toll roads and
     * highways.
     */
    public static final RoutingOptions DEFAULT = Builder.newInstance().build();

    private final boolean avoidTollRoads;
    private final boolean avoidUnpavedRoads;
    private final boolean avoidHighways;
    private final boolean avoidFerries;

    private RoutingOptions(Builder builder) {
        avoidHighways = builder.avoidHighways;
        avoidTollRoads = builder.avoidTollRoads;
        avoidFerries = builder.avoidFerries;
        avoidUnpavedRoads = builder.avoidUnpavedRoads;
    }

    public boolean isAvoidHighways() {
        return avoidHighways;
    }

    public boolean isAvoidTollRoads() {
        return avoidTollRoads;
    }

    public boolean isAvoidUnpavedRoads() {
        return avoidUnpavedRoads;
    }

    public boolean isAvoidFerries() {
        return avoidFerries;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check makes a subclass instance never equal to a plain RoutingOptions.
        if (o == null || getClass() != o.getClass()) return false;

        RoutingOptions that = (RoutingOptions) o;

        if (avoidFerries != that.avoidFerries) return false;
        if (avoidHighways != that.avoidHighways) return false;
        if (avoidTollRoads != that.avoidTollRoads) return false;
        if (avoidUnpavedRoads != that.avoidUnpavedRoads) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the flags with multiplier 31. For example, only avoidUnpavedRoads and avoidFerries
        // true gives ((0*31+1)*31+0)*31+1 = 962.
        int result = (avoidTollRoads ? 1 : 0);
        result = 31 * result + (avoidUnpavedRoads ? 1 : 0);
        result = 31 * result + (avoidHighways ? 1 : 0);
        result = 31 * result + (avoidFerries ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RoutingOptions{" +
                "avoidTollRoads=" + avoidTollRoads +
                ", avoidUnpavedRoads=" + avoidUnpavedRoads +
                ", avoidHighways=" + avoidHighways +
                ", avoidFerries=" + avoidFerries +
                '}';
    }

    public static class Builder {
        private boolean avoidTollRoads = false;
        /**
         * The defaults differ per flag, and they are what DEFAULT carries.
         */
        private boolean avoidUnpavedRoads = true;
        private boolean avoidHighways = false;
        private boolean avoidFerries = true;

        public static Builder newInstance() {
            return new Builder();
        }

        /**
         * Each setter returns this for chaining. build copies the current values, so the Builder
         * can keep being changed and built again without affecting earlier results.
         */
        public Builder avoidTollRoads(boolean avoidTollRoads) {
            this.avoidTollRoads = avoidTollRoads;
            return this;
        }

        public Builder avoidUnpavedRoads(boolean avoidUnpavedRoads) {
            this.avoidUnpavedRoads = avoidUnpavedRoads;
            return this;
        }

        public Builder avoidHighways(boolean avoidHighways) {
            this.avoidHighways = avoidHighways;
            return this;
        }

        public Builder avoidFerries(boolean avoidFerries) {
            this.avoidFerries = avoidFerries;
            return this;
        }

        public RoutingOptions build() {
            return new RoutingOptions(this);
        }
    }
}
