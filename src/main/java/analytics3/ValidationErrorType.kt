/*
 * Three validation error kinds, carried by DomoValidError together with a length.
 */
package analytics3

enum class ValidationErrorType {
    LOWER_BOUND,
    UPPER_BOUND,
    CHARACTER_SET;
}
