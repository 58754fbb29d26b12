package app.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The single row telling whether the premium subscription is owned. */
@Entity(tableName = "gold_status")
data class Subscription(val entitled: Boolean, @PrimaryKey val id: Int = 1)
