package com.zenrotor.huounion.sdk.domain.pojo;

/**
 * Stand-in for the aggregator's token of the paying user (the plug-in reads nothing from it).
 */
public class UserToken {
}
