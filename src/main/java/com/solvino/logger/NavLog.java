package com.solvino.logger;

/**
 * One navigation log entry, carried as JSON after the "NavLogPrefix" marker: a message of a route,
 * or an image copied from source to a target name.
 */
public class NavLog {

    private String routeId;
    private String message;
    private String source;
    private String target;

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
