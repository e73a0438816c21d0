/*
 * Contract for an operation called like a function with no argument, producing Output.
 */
package com.galrerel.compass.core

interface NoInputUseCase<out Output> {
    operator fun invoke(): Output
}
