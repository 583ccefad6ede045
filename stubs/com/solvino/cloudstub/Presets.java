/*
 * Part of a stand-in for the app's own cloud services: the maker's preset creations in its file
 * storage, which the app reads and never writes.
 */
package com.solvino.cloudstub;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The files of the preset creations (presets/ beside this class): each NAME.json is a creation's
 * creation.json, stored zipped as the app stores a creation, under NAME.zip; each NAME.png is its
 * preview and thumbnail, stored as it is. The Firebase stand-in's seed names them by these keys.
 */
final class Presets {

    private Presets() {
    }

    static void load(CloudState state) {
        try (Stream<Path> files = Files.list(Paths.get(Presets.class.getResource("presets").toURI()))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = file.getFileName().toString();
                byte[] data = Files.readAllBytes(file);
                if (name.endsWith(".json")) {
                    ByteArrayOutputStream zip = new ByteArrayOutputStream();
                    try (ZipOutputStream out = new ZipOutputStream(zip)) {
                        out.putNextEntry(new ZipEntry("creation.json"));
                        out.write(data);
                    }
                    state.putFile(CloudServer.BUCKET + "/" + name.replace(".json", ".zip"), zip.toByteArray(), "application/zip");
                } else {
                    state.putFile(CloudServer.BUCKET + "/" + name, data, "image/png");
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
