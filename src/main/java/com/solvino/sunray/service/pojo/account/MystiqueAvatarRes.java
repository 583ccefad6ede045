package com.solvino.sunray.service.pojo.account;

/**
 * The account service's avatar upload answer. No caller reads a field of it yet.
 */
public class MystiqueAvatarRes {
}
