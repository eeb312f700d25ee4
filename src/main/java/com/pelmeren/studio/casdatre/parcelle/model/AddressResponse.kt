package com.pelmeren.studio.casdatre.parcelle.model

import com.google.gson.annotations.SerializedName

/** An address-service answer (GeoJSON FeatureCollection). */
data class AddressResponse(val features: List<FeaturesResponse>)

/** One address or town found. */
data class FeaturesResponse(val properties: AddressProperties, val geometry: PointGeometry)

data class AddressProperties(
    val label: String?,
    val name: String?,
    val type: String?,
    val city: String?,
    @SerializedName("citycode") val cityCode: String?,
    @SerializedName("context") val details: String?
)

/** GeoJSON Point: [longitude, latitude]. */
data class PointGeometry(val coordinates: List<String>)
