package util.defaults

// Lambda: returns an empty string
object EmptyStringProviderFour : () -> String {
    /**
     * A stateless singleton; every call yields an equal empty string.
     */
    override fun invoke() = ""
}
