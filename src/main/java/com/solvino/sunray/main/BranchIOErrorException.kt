/*
 * Exception type whose message defaults to an empty string and whose cause defaults to null.
 */
package com.solvino.sunray.main

class BranchIOErrorException(message: String = "", cause: Throwable? = null): Exception(message, cause)
