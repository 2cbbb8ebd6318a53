/*
 * Chooses the suggestion list for the current layout and stores it in keyboard.suggestions. Bangla
 * layouts use the common-word list or a prefix search of tbl_word_bn. Other layouts pick, in this
 * order, the English list, email domains, domain suffixes, or a prefix search of tbl_word_en. The
 * SQL runs blocking on the calling thread, and ShowSuggestionsCoroutine calls it on the IO
 * dispatcher. An empty result is replaced by one Word holding the query, so the list is never
 * empty afterwards.
 */
package com.torlara.bnkeyboard

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.keyboard.KbLanguageRegistry
import app.keyboard.Word

internal class SuggestionQueryCoroutine(
    private val keyboard: SmartKeyboard,
    private val clear: Boolean,
    private val query: String
) {
    fun invokeSuspend() {
        keyboard.suggestions = when (KbLanguageRegistry.currentKeyboardId) {
            // layouts backed by the Bangla word table
            111, 112, 113 -> {
                // With clear set, the query is ignored and the shared preset list is used.
                if (clear) KbLanguageRegistry.commonWords.value
                else wordsFrom("SELECT * FROM tbl_word_bn WHERE wWord LIKE ?||'%' ORDER BY wFrequency DESC LIMIT 15")
            }
            else -> when {
                clear -> KbLanguageRegistry.englishWords.value
                // An @ also marks the keyboard's field as an email field, and this method never
                // resets that flag.
                query.contains("@") -> {
                    keyboard.isEmailField = true
                    KbLanguageRegistry.emailDomains.value
                }
                // Domain suffixes only appear once isUrlField is set and the query has a dot.
                keyboard.isUrlField && query.contains(".") -> KbLanguageRegistry.domainSuffixes.value
                else -> wordsFrom("SELECT * FROM tbl_word_en WHERE wWord LIKE ?||'%' ORDER BY wFrequency DESC LIMIT 15")
            }
        } as List<Word>
        if (keyboard.suggestions.isEmpty()) {
            // Example: a query with no match gives one suggestion, the query itself, with id 0 and
            // frequency 0.
            keyboard.suggestions = listOf(Word(0, query, 0))
        }
    }

    // Prefix lookup of the most frequent words starting with the current query.
    private fun wordsFrom(sql: String): List<Word> {
        val database = keyboard.database
        // There is one bind slot, filled with the query; the SQL's ?||'%' appends the wildcard, so
        // "ab" matches words that start with ab.
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        statement.bindString(1, query)
        database.assertNotSuspendingTransaction()
        val cursor = query(database, statement, false, null)
        try {
            val idColumn = getColumnIndexOrThrow(cursor, "id")
            val wordColumn = getColumnIndexOrThrow(cursor, "wWord")
            val frequencyColumn = getColumnIndexOrThrow(cursor, "wFrequency")
            val words = ArrayList<Word>(cursor.count)
            while (cursor.moveToNext()) {
                words.add(Word(cursor.getInt(idColumn), cursor.getString(wordColumn), cursor.getInt(frequencyColumn)))
            }
            return words
        } finally {
            // The cursor and the pooled statement are released even when a column lookup throws.
            cursor.close()
            statement.release()
        }
    }
}
