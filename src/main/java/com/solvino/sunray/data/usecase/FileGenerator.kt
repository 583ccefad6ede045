/*
 * Holds a file together with a function that maps a file to its thumbnail file.
 */
package com.solvino.sunray.data.usecase

import java.io.File

data class FileGenerator(val originalFile: File, val thumbnailFileGenerator: (File) -> File)
