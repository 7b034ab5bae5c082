package util.defaults

// Lambda: returns an empty string
object EmptyStringProviderThree : () -> String {
    /**
     * A stateless singleton; every call yields an equal empty string.
     */
    override fun invoke() = ""
}
