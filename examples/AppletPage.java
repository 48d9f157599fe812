/*
 * Stand-in for the browser's applet host: it does a web page's part and no more. Each
 * name=value argument is one of the page's <param> tags; the applet gets them through an
 * AppletStub, in a window at the page's size, and is then started as a browser starts it.
 *
 *   xvfb-run -a java -cp target/saib.jar examples/AppletPage.java Language=English team1=Hawks team2=Lions
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("removal")
public class AppletPage implements AppletStub
{
	Map<String, String> params = new HashMap<String, String>();

	public static void main(String[] args) {
		AppletPage page = new AppletPage();
		for(int i = 0; i < args.length; i++) {
			// Split at the first '=' only, so a value may itself hold '='. An argument with no '='
			// is dropped, and a name given twice keeps its last value.
			String[] param = args[i].split("=", 2);
			if(param.length==2) {
				page.params.put(param[0], param[1]);
			}
		}
		Frame frame = new Frame("AppletPage");
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				// Closing the window ends the whole program; no other exit is offered.
				System.exit(0);
			}
		});
		saib app = new saib();
		app.setStub(page);
		app.setPreferredSize(new Dimension(450, 185));
		frame.add("Center", app);
		frame.setResizable(false);
		// pack makes the applet displayable at the page's size; init draws into an off-screen image
		// that must exist before the first paint, so the window is shown after init.
		frame.pack();
		app.init();
		app.start();
		frame.setVisible(true);
	}

	public String getParameter(String name) {
		// A name no argument gave yields null, as a missing <param> tag would on a page.
		return this.params.get(name);
	}
	public boolean isActive() {
		return true;
	}
	public URL getDocumentBase() {
		return null;
	}
	public URL getCodeBase() {
		return null;
	}
	public AppletContext getAppletContext() {
		return null;
	}
	public void appletResize(int width, int height) {
	}
}
