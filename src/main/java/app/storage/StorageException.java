/*
 * Gives storage failures their own IOException subtype for separate catching.
 */
package app.storage;

import java.io.IOException;

public class StorageException extends IOException {

}
