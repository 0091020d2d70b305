// Stand-in for the dateutils library module; the program only declares it.
package b4j.example;

public class dateutils {
}
