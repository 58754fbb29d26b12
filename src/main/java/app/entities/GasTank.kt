package app.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The single stored gas tank row. */
@Entity(tableName = "gas_tank")
data class GasTank(val level: Int, @PrimaryKey val id: Int = 1)
