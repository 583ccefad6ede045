/*
 * Stand-in for libPolnavSdkSqlite, the native SQLite library of the Polnav navigation SDK, which has
 * no binary here. PolnavManager loads it by name in its static block and calls nothing in it, so
 * this library is empty. The build compiles it with the host's gcc into target/native, the test
 * JVM's java.library.path.
 */
