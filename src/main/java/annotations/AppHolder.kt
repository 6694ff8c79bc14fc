package annotations

/**
 * A marker on model classes that write their own Parcelable code. It has no effect at run time.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
annotation class AppHolder
