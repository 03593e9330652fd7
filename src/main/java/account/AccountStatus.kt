/*
 * Two volatile, nullable flags that any thread may set and read, either directly or through the
 * is-functions, which return them unchanged.
 */
package account

/**
 * What is known of the user's account for ad requests; each answer is null while unknown.
 */
object AccountStatus {
    @Volatile
    var paid: Boolean? = null

    @Volatile
    var subjectToCoppa: Boolean? = null

    fun isPaid(): Boolean? = paid

    fun isSubjectToCoppa(): Boolean? = subjectToCoppa
}
