/*
 * Contract for an operation called like a function, mapping Input to Output.
 */
package com.galrerel.compass.core

interface UseCase<in Input, out Output> {
    operator fun invoke(input: Input): Output
}
