package com.solvino.sunray.service.pojo.account;

/**
 * The account service's user answer (sign-in, sign-up, users/me). No caller reads a field of it
 * yet.
 */
public class MystiqueUserInfoRes {
}
