// Stand-in for the BCToast library class; the program only creates it.
package b4j.udxlog_win;

public class bctoast {
}
