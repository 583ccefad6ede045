/*
 * Contract for a helper that turns a list of T into sections of type U: counts, input and output
 * accessors, a completion flag, and sectionalize, which emits the sections.
 */
package com.solvino.sunray.anim

import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicBoolean

interface SectionalizeHelper<T, U> {

    fun getSpotCount(): Int
    fun setSpotCount(spotCount: Int)
    fun getSectionCount(): Int
    fun setSectionCount(sectionCount: Int)
    fun getInputData(): List<T>
    fun setInputData(inputData: List<T>)
    fun getOutputData(): Observable<List<U>>
    fun setOutputData(outputData: Observable<List<U>>)
    fun isSectionalized(): AtomicBoolean
    fun setSectionalized(isSectionalized: AtomicBoolean)
    fun sectionalize(): Observable<List<U>>
}
