package com.pelmeren.studio.casdatre.parcelle.model

/** A town's parcels (GeoJSON FeatureCollection of the cadastre service). */
data class CadastreResponse(val features: List<GeometryRes>)

/** One parcel: its outline and its cadastre properties. */
data class GeometryRes(
    val geometry: PolygonGeometry,
    val properties: PropertyRes,
    val id: String? = null,
    val type: String? = null
)

/** GeoJSON Polygon: rings of [longitude, latitude] points. */
data class PolygonGeometry(val coordinates: Array<Array<Array<Double>>>)
