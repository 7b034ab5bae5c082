package herocache

/**
 * The device hero features last read, kept between screens. An update of a device's hero
 * features makes them stale, so the update's answer (ResponseCallback) clears all three.
 */
object HeroFeatureCache {
    @JvmField
    var heroFeatureCacheA: Any? = null

    @JvmField
    var heroFeatureCacheB: Any? = null

    @JvmField
    var heroFeatureCacheC: Any? = null
}
