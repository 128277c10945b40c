/*
 * Mutable data class pairing a content string with a selection flag.
 */
package com.pelsavan.shengzhidai.model.entity

data class FilterEntity(var content: String, var isSelected: Boolean)
