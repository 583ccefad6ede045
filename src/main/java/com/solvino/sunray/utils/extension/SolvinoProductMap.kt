/*
 * Holds one list row; a null map marks a product header row.
 */
package com.solvino.sunray.utils.extension

import com.solvino.sunray.model.map.Map
import com.solvino.sunray.model.map.Product

data class SolvinoProductMap(val product: Product?, val map: Map?)
