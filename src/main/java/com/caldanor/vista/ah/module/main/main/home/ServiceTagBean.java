/*
 * Holds a mutable pair of strings, a service name and its column id, both set by the constructor
 * and changeable through the setters.
 */
package com.caldanor.vista.ah.module.main.main.home;

public class ServiceTagBean {

    private String serviceName;
    private String columnId;

    public ServiceTagBean(String serviceName, String columnId) {
        this.serviceName = serviceName;
        this.columnId = columnId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }
}
