/*
 * Tells music tracks, named by a string id, apart from effects, named by a numeric id.
 */
package lights

/** A Lights catalog item to share: a music track or an effect. */
sealed class LightsCatalogTarget {
    data class MusicTrack(val musicTrackId: String) : LightsCatalogTarget()
    data class Effect(val effectId: Long) : LightsCatalogTarget()
}
