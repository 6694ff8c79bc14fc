/*
 * Pairs a validation error type with a length; equality compares both fields.
 */
package analytics3

data class DomoValidError(val type: ValidationErrorType, val length: Int)
