// Stand-in for the cssutils library module; the program only declares it.
package b4j.example;

public class cssutils {
}
