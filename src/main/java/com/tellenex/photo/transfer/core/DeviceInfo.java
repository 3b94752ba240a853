/*
 * Describes a discovered peer by name, address, last-seen time and type. equals and hashCode look
 * only at ip, so two entries with the same ip but different names or times count as the same
 * device. Lookups such as contains on the device cache therefore match by address. Copies come
 * from Object.clone, which copies each field as is, so the copy shares the same String and enum
 * references.
 */
package com.tellenex.photo.transfer.core;

public class DeviceInfo implements Cloneable {

    public String name;
    public String ip;
    public long lastTime;

    public DeviceType type;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyInfo();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash uses only ip to stay consistent with equals. A null ip hashes to 31; otherwise
        // the result is 31 plus ip.hashCode().
        result = prime * result + ((ip == null) ? 0 : ip.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DeviceInfo other = (DeviceInfo) obj;
        if (ip == null) {
            if (other.ip != null)
                return false;
        } else if (!ip.equals(other.ip))
            return false;
        return true;
    }

    /**
     * Cloneable is implemented, so super.clone succeeds here; clone() above just delegates to this
     * method.
     */
    public DeviceInfo copyInfo() throws CloneNotSupportedException {
        return (DeviceInfo) super.clone();
    }

    @Override
    public String toString() {
        return "[name:" + name + "   ip:" + ip + "   lastTime:" + lastTime + "   type:" + type + "]";
    }
}
