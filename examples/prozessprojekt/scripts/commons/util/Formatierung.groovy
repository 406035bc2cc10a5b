import java.time.format.DateTimeFormatter

class Formatierung {
    static String datum(def tag) {
        tag.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
    }
}
