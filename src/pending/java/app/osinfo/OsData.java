/*
 * Immutable value holding an OS release string, a code name and a rooted flag behind the OsInfo
 * getters, with value-based equality.
 */
package app.osinfo;

import osinfo.SystemData.OsInfo;

final class OsData extends OsInfo {
    private final String osRelease;
    private final String osCodeName;
    private final boolean rooted;

    /**
     * Null strings are rejected here, so equals, hashCode and toString can dereference them
     * without checks.
     */
    OsData(String osRelease, String osCodeName, boolean rooted) {
        if (osRelease == null) {
            throw new NullPointerException("Null osRelease");
        }
        this.osRelease = osRelease;
        if (osCodeName == null) {
            throw new NullPointerException("Null osCodeName");
        }
        this.osCodeName = osCodeName;
        this.rooted = rooted;
    }

    @Override
    public boolean isRooted() {
        return this.rooted;
    }

    @Override
    public String getOsCodeName() {
        return this.osCodeName;
    }

    @Override
    public String getOsRelease() {
        return this.osRelease;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against any OsInfo through its getters, not only OsData, and checks all three
        // values.
        if (o instanceof OsInfo) {
            OsInfo that = (OsInfo) o;
            if (this.osRelease.equals(that.getOsRelease()) && this.osCodeName.equals(that.getOsCodeName()) && this.rooted == that.isRooted()) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds in each field by multiplying by 1000003 and XOR-ing. 1231 and 1237 are the values
        // Boolean.hashCode gives for true and false, so equal objects hash alike.
        return ((((this.osRelease.hashCode() ^ 1000003) * 1000003) ^ this.osCodeName.hashCode()) * 1000003) ^ (this.rooted ? 1231 : 1237);
    }

    public String toString() {
        return "OsData{osRelease=" + this.osRelease + ", osCodeName=" + this.osCodeName + ", isRooted=" + this.rooted + "}";
    }
}
