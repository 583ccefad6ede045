package com.solvino.sunray.data.api

/**
 * Has no members. It only gives implementations a common type.
 */
interface GraphqlRepo
