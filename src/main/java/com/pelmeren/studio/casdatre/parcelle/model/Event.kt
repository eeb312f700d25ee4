package com.pelmeren.studio.casdatre.parcelle.model

import app.search.Coordinates

/** What the search screen's store announces. */
sealed class Event {
    /** A town or address was picked; coordinates are null for a town. */
    data class OnNewCity(val coordinates: Coordinates?) : Event()
}
