/*
 * Stand-in for the analytics and device SDK (com.mdid.iidentifier), which no registry serves:
 * an event with a name and a Gson-serialisable properties object.
 */
package com.mdid.iidentifier.ui;

public class BiEventModel {
    private String eventName;
    private Object propertiesObject;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Object getPropertiesObject() {
        return propertiesObject;
    }

    public void setPropertiesObject(Object propertiesObject) {
        this.propertiesObject = propertiesObject;
    }
}
