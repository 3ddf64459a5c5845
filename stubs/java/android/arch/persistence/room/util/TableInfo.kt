// Stand-in for Room (android.arch.persistence.room:runtime 1.1): android.arch.persistence.room.util.TableInfo.
package android.arch.persistence.room.util

import android.arch.persistence.db.SupportSQLiteDatabase

/** A table's columns, foreign keys and indices: as an entity declares them, or as read from a database. */
data class TableInfo(val name: String, val columns: Map<String, Column>, val foreignKeys: Set<ForeignKey>,
                     val indices: Set<Index>) {

    data class Column(val name: String, val type: String, val notNull: Boolean, val primaryKeyPosition: Int)

    /**
     * Unlike Room's class, this foreign key keeps neither the referenced columns nor the ON DELETE
     * and ON UPDATE actions, so keys that differ only in those compare equal.
     */
    data class ForeignKey(val referenceTable: String, val columnNames: List<String>)

    data class Index(val name: String, val unique: Boolean, val columns: List<String>)

    companion object {
        @JvmStatic
        fun read(database: SupportSQLiteDatabase, tableName: String): TableInfo {
            val columns = rows(database, "PRAGMA table_info(`$tableName`)").associate {
                it["name"]!! to Column(it["name"]!!, it["type"]!!, it["notnull"] != "0", it["pk"]!!.toInt())
            }
            val foreignKeys = rows(database, "PRAGMA foreign_key_list(`$tableName`)").groupBy { it["id"] }
                    .values.map { keys -> ForeignKey(keys[0]["table"]!!, keys.map { it["from"]!! }) }.toSet()
            val indices = rows(database, "PRAGMA index_list(`$tableName`)").filter { it["origin"] == "c" }.map { index ->
                val names = rows(database, "PRAGMA index_info(`${index["name"]}`)").sortedBy { it["seqno"]!!.toInt() }
                Index(index["name"]!!, index["unique"] != "0", names.map { it["name"]!! })
            }.toSet()
            return TableInfo(tableName, columns, foreignKeys, indices)
        }

        private fun rows(database: SupportSQLiteDatabase, sql: String) = database.query(sql).use { cursor ->
            val rows = ArrayList<Map<String, String?>>()
            while (cursor.moveToNext()) rows.add(cursor.columnNames.associate { it to cursor.getString(cursor.getColumnIndex(it)) })
            rows
        }
    }
}
