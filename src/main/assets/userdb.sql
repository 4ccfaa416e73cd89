-- The user's own records (created into userdb.db on first use)
CREATE TABLE record(test_id INTEGER PRIMARY KEY, is_right TEXT, book_id INTEGER, test_type TEXT, chapter_id INTEGER);
-- favorite.type: '1' favourite, '2' error
CREATE TABLE favorite(test_id INTEGER, type TEXT, book_id INTEGER, test_type TEXT, chapter_id INTEGER, time TEXT, PRIMARY KEY(test_id, type));
