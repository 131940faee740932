/*
 * Keeps the five role strings passed to the constructor, readable only through its getters.
 */
package com.zenrotor.huounion.sdk.user;

/**
 * Stand-in for the aggregator's role data that the game submits (event "2" = role created).
 */
public class HuoUnionUserInfo {
    private String event;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;

    public HuoUnionUserInfo(String event, String serverId, String serverName, String roleId, String roleName) {
        this.event = event;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
    }

    public String getEvent() {
        return event;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }
}
