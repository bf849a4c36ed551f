/*
 * Exception that PandaResponseHandler maps to the EmptyResultError code, -3, and its fixed text.
 */
package com.lansavel.pandatv.data.model.responsemodel

class APIEmptyResultException : Exception()
