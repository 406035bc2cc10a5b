import commons.util.Formatierung
import java.time.LocalDate

def eingang = Formatierung.datum(LocalDate.now())
execution.setVariable("eingang", eingang)
