package belnofen;

public class Start {

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        MainWindow mw = new MainWindow();
        mw.setVisible(true);
        // run() loops on the main thread and returns only when isRunning becomes false.
        mw.run();
    }

}
