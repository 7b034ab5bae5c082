package util.defaults

// Lambda: returns an empty string
object EmptyStringProviderOne : () -> String {
    /**
     * A stateless singleton, so one instance can serve every caller.
     */
    override fun invoke() = ""
}
