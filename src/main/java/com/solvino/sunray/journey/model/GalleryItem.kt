package com.solvino.sunray.journey.model

/**
 * A row of the journey gallery: a spot header or one of its images.
 */
interface GalleryItem
