/*
 * Thrown for missing data; ResultMapper reports it as EmptyResultError.
 */
package com.tortemex.pandastory.aistory.infrastructure

class APIEmptyResultException : Exception()
