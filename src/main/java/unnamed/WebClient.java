/*
 * Runs the MIDlet lifecycle and holds the static string tables the UI reads by index. startApp
 * builds a StartupHandler on its first call and sends each later call to showCurrentScreen, which
 * shows a SplashScreen the first time and afterwards restores a screen after a pause.
 * startMainScreen creates a new AppSettings, runs the Utils setup calls, builds MainCanvas and
 * starts the settings, falling back to the settings screen on any Throwable and always committing
 * the settings. The static settings and instance fields are the state other classes reach through
 * this class, while pauseApp and destroyApp only set the paused flag or shut the settings down.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** 
 *  MIDlet utama aplikasi.
 *  Class ini mengelola siklus hidup aplikasi termasuk startup, background,
 *  resume, dan shutdown. Memegang instance MainCanvas utama dan menyimpan
 *  string UI serta URL pencarian.
 */
public class WebClient extends MIDlet implements HandlerUIIFace
{
    /**
     * Set lazily in startMainScreen; the restore branches of showCurrentScreen use it directly, so
     * they rely on startMainScreen having run first.
     */
    public Display display = null;
    /**
     * Set by pauseApp and cleared by showCurrentScreen once a screen has been restored, so a
     * resume without a pause reaches the final else branch.
     */
    private boolean paused = false;
    /**
     * True until the first showCurrentScreen call, which clears it before creating the splash, so
     * the splash is shown once per instance.
     */
    private boolean firstLaunch = true;
    /**
     * Only read in showCurrentScreen, where it picks the paused restore branch that looks at the
     * current Displayable instead of going straight to mainScreen.
     */
    public boolean returningFromBackground = false;
    /**
     * Gets the same value as mainScreen.sessionFlag through the chained assignment in
     * startMainScreen.
     */
    public boolean sessionFlag = false;
    /**
     * Static and replaced on every startMainScreen call; it is also a Displayable, since several
     * branches pass it to display.setCurrent as the fallback screen.
     */
    public static AppSettings settings = null;
    public MainCanvas mainScreen = null;
    /**
     * Assigned in the constructor, so it refers to the latest WebClient created; ZUCContentHandler
     * goes through it to call platformRequest.
     */
    public static WebClient instance = null;

    public WebClient()
    {
       instance = this;
    }

    /**
     * Static, so the null test in startApp tells the first start apart from every later start or
     * resume.
     */
    private static StartupHandler startupHandler;
    /**
     * forceUpdate is one of three conditions ORed into the settings.start argument; the steps run
     * in a fixed order, and finally commits settings on the normal path, the early return and the
     * catch path alike.
     */
    public final void startMainScreen(boolean forceUpdate)
    {
        try
        {
                // Display.getDisplay is called once; repeat calls of this method reuse the stored
                // Display.
                if(display == null)
                {
                        display = Display.getDisplay(this);
                }
                // Each call replaces the static settings, so a previous AppSettings is no longer
                // reachable through this field after this line.
                settings = new AppSettings(this);

                // The three Utils calls run in this order before any settings are read, and all of
                // them come before MainCanvas exists.
                Utils.prepare();

                Utils.initialize();

                Utils.setUp();

                 // Utils is set inactive before the values read from settings are applied.
                 Utils.setActive(false);
                 Utils.applySettings(Utils.readSettings(settings));
                 // A negative result from checkValue ends the MIDlet; return skips building
                 // MainCanvas, but the finally block still commits settings.
                 if(settings.checkValue(Config.startupValue, 5) < 0)
                  {
                                notifyDestroyed();
                                return;
                 }
                // Created only after the startup check passes, so mainScreen stays null if the
                // MIDlet was destroyed above.
                mainScreen = new MainCanvas(this);
                 // The chained assignment stores one result of Utils.isEnabled in the local, the
                 // sessionFlag field and mainScreen.sessionFlag.
                 boolean sessionEnabled = sessionFlag = mainScreen.sessionFlag = Utils.isEnabled(AppSettings.sessionMode);

                display.setCurrent(mainScreen);
               // State 1 is the value showCurrentScreen checks before putting mainScreen back
               // after a background pause.
               mainScreen.setState(1);

                 // load runs before start so start sees AppSettings.storedVersion as loaded.
                 settings.load();
                // The argument is true if any condition holds; for example, session mode off,
                // forceUpdate false and AppInfo.version equal to storedVersion give false.
                settings.start(sessionEnabled || forceUpdate || !AppInfo.version.equals(AppSettings.storedVersion));

         }
        catch(Throwable e) 
        {
                // Any Throwable from the steps above, errors included, switches the screen to the
                // settings Displayable.
                display.setCurrent(settings);
        }
        finally {
                // Null only if no AppSettings was ever built, for example when the constructor
                // threw on the first call.
                if(settings != null)
                {
                        settings.commit();
                }
       }
    }

    /**
     * Picks the screen to show: splash on first launch, a restored screen after a pause, otherwise
     * the settings screen.
     */
    public final void showCurrentScreen()
    {
        // The flag is cleared before the splash is constructed, so a nested call made while the
        // splash is being built would not create a second one.
        if (firstLaunch)
        {
               firstLaunch = false;
               new SplashScreen(this);
        } 
       else if (paused)
       {
                if (returningFromBackground)
                {
                        // mainScreen is restored only when it exists and is in state 1, the state
                        // startMainScreen sets right after showing it.
                        if (mainScreen != null && mainScreen.state == 1)
                        {
                              display.setCurrent(mainScreen);
                        } 
                      else if (display.getCurrent() != null && !(display.getCurrent() instanceof MainCanvas))
                      {
                              // Setting the current Displayable again asks the Display to bring it
                              // back to the front after the pause.
                              display.setCurrent(display.getCurrent());
                      }
                      else
                      {
                            // Reached when nothing is current or the current screen is a
                            // MainCanvas not in state 1.
                            display.setCurrent(settings);
                        }
                } else if (mainScreen != null)
                {
                    // Without returningFromBackground, mainScreen is shown whenever it exists; if
                    // it is null the screen is left as it is.
                    display.setCurrent(mainScreen);
                }
                // Cleared in both sub-branches, so the next resume without a pause takes the final
                // else branch.
                paused = false;
            } 
            else
             {
                 // Not first launch and not paused: the settings Displayable is shown.
                 display.setCurrent(settings);
            }
    }

    public void pauseApp()
    {
        // Only records the pause; showCurrentScreen reads it on the next startApp.
        paused = true;
    }

    public void destroyApp(boolean unconditional)
    {
        // The unconditional argument is not used; shutdown runs only if startMainScreen created
        // settings.
        if(settings != null)
        {
                settings.shutdown();
        }
    }

     /**
      * MIDP calls startApp on first start and on every resume, so the static startupHandler
      * separates these two cases.
      */
     public void startApp()
    {
        if(startupHandler == null)
        {
             startupHandler = new StartupHandler(this);
        }
        else
        {
             showCurrentScreen();
        }
    }


	/**
	 * Read by position, so reordering or inserting shifts every later index; texts such as
	 * "Reload", "Forward" and "Save As" occur at several indices, so a text does not identify a
	 * unique entry.
	 */
	public static final String[] menuLabels = { "Buka", "Navigation", "Tools", "Phone", "Settings", "Exit", "Start Page", "URL", "Quick Search", "Bookmarks", "Cari", "My Zone", "Help", "Reload", "Damaged", "Forward", "Save As", "Pengaturan", "Display", "Network", "Browser", "Forward", "Back", "Window", "Switch to Right", "Switch to Left", "New Window", "Close Current", "Open in Backgd", "No memory space", " Don't move or delete uct files with *.", "Add Bookmark", "Reload", "SMS", "Settings", "Copy", "Selected Text", "Selected Link", "Current Screen", "File Manager", "File", "Downloads", "Save As", "Shortcuts", "Reset to Default", "Clear History", "Find in Page", "Image View", "Whole Page", "Save to NetDisk", "Dial", "Themes", "Unknown", "Rotate Screen", "Check Network", "Run in Backgd", "Close Others", "Save Image", "Close", "History", "Shortcut Menu", "Font Size", "Gede", "Medium", "Cilik", "Tentang", "Auto-Refresh", "Share", "Operation Mode", "Common", "Cursor Mode", "Help Contents", "Share by Website", "Share by SMS", "Complaints", "Unstick", "Stick", "Add", "Edit", "Delete", "Free Copy", "Feedback" };

	/**
	 * Index 6 is an empty string and "Back" and "Select" each occur twice, so entries are told
	 * apart only by position.
	 */
	public static final String[] softKeyLabels = { "Menu", "Cancel", "Save", "Forward", "Back", "Iya Wa", "", "Back", "Switch", "Select", "Select", "Zoom Out", "Capture", "Lagi", "Start", "Use", "Close", "Next" };

	public static final String[] inputMenuLabels = { "Iya Wa", "Cancel", "Clear", "Paste", "Input History" };

	/**
	 * Indices 5 to 13 are empty strings, so "Loading" sits at index 14.
	 */
	public static final String[] loadingLabels = { "Sabar wa", "Gratisss", "Loading Images ", "Opening", "Reloading", "", "", "", "", "", "", "", "", "", "Loading" };

	public static final String[] chargeWarnings = { "The website", "may charge indiscriminately.", "may charge indiscriminately.", "may exists risk!", "" };

	/**
	 * Ten entries read by position.
	 */
	public static final String[] errorLabels = { "Error when Open", "Error Code:", "Response Code: ",
			" *Gratisane mulai ngambek wa...!!", " *Server situse sibuk selingkuh karo janda", "You can:", "Back", "Retry", "Check Network", "Cari" };
	/**
	 * The "// n" markers give the index of the first entry in each group; adding an entry shifts
	 * the index of every later group.
	 */
	public static final String[] settingsLabels = {

// 0
			"Font Size", "Cilik", "Medium", "Gede",

// 4
			"Image Quality", "No Image ", "Cilik", "Elek", "Normal ", "Apik",

// 10
			"Network", "Monternet", "Direct to Network", "Cached page",

// 14
			"Page Segmentation", "Block Size", "Built-in Browser",

// 17
			"Resume form break point", "WAP Pre-load", "WWW Pre-load", "On",

// 21
			"", "Smooth Scrolling", "Full Screen",

// 24
			"Pengaturan", "Saved", "Twi-request",

// 27
			"Save login records", "AutoLogin", "Browser Type", "Browser UA",

// 31
			"WAP Access via Server",

// 32
			"Browser", "Page Optimized", "Contents Folding", "No Segmentation", "No", "UA", "Shadow Connection(Sony-Ericsson untouchscreen phones are strongly recommended to turn it on)",

// 39
			"Backlight", "Rotate Setting", "Rotate to Left", "Rotate to Right", "Scrolling bar", "No",

// 45
			"Proxy Server", "Default", "Pop-ups", "Block up", "Boleh", "URL Auto-completion", "Tampilan PeCi", "Sound Clip", "", "Security", "Security notification for URL", "Security notification when download",
			"Already turn off the download security scanning!", "Record most visited websites", "My Shortcuts", "One row", "Two rows", "Enabled WWW preload!",
			"Disabled WWW preload!", "ProxyServer:port", "Contoh 203.0.113.10:3128",
			"Jika kamu pake proxy server, proxy server yg salah menyebabkan disconnection. Jadi Newbie tidak disarankan. ", "Pake proxy utk akses domain dibawah ", "isi nama domain pisahkan dengan koma",
			"Contoh situs-satu.example,situs-dua.example,situs-tiga.example,dst", "Jika kamu tidak mengisi domain, proxy server tidak akan berfungsi."

	};

	/**
	 * Grouped like settingsLabels with index markers; indices 99 and 100 are empty strings, and
	 * several texts repeat under different indices.
	 */
	public static final String[] dialogLabels = {

// 0
			"Submit", "Reset", "Enter URL", "Cari",

// 4
			"Magnification", "Please select", "Network Normal", "Ora konek wa!! Kayane ana sing salah anune. Segera hubungi master gretongan!!", "You can exit and reinitialize Skylark",

// 9
			"Bookmarks", "History", "More", "Reserved Key", "Notice:Not enough memory, please clear your phone memory and delete the unwanted files!",

// 14
			"Theme Manager", "Use ", "Theme Download>>", "Exceeds the limit",

// 18
			"Press 'OK' to use built-in browser to download. Notice: Nokia s40v3 need to exit the application and click the link to download.",

// 19
			"Untitled", "Enter keywords", "Traffic Statistics",

// 22
			"The theme is incompatible, please try others", "Phone Number", "SMS contents", "Send",

// 26
			"Tell a friend", "Using now", "Send SMS", "Notice", "Yakin arep wisan ngenete wa?", "Pixels", "Tips", "Copy failed", "Clipboard is empty!", "Clipboard",

// 36
			"Iya Wa", "Edit", "Delete", "Delete All", "Back",

// 41
			"Register", "Page Info", "Page URL", "Link URL", "Image URL", "Memory Tersedia", "Physical Memory",

// 48
			"Succeed!", "Ya iya belih wa?", "Failed! ", "Browse...", "No input record!",

// 53
			"Page URL:", "Image URL:", "Link URL:", "Page Title:", "Image(s):", "Object(s):", "Physical Memory:", "Available Memory:",

// 61
			"Upload", "Download", "Cache", "Input History", "Browsing History",

// 66
			"Traffic Statistics", "COOKIES", "Succeed!", "Edit", "Error",

// 71
			"Search Engines", "Maximum windows:",

// 73
			"Click 'OK' to call built-in browser to download and install immediately; Notice that Nokia s40 v3 phones need to exit the application after clicking continued. Click 'Cancel' to resume from break point but cannot install automatically.",

// 74
			"Hey! I'm using Skylark, a popular mobile browser, surfing the Internet, reading novels, downloading favorites. It's free & fast! I strongly recommend you to try it! http://wap.skylark.example",

// 75
			"Original Image", "Mobile View",

// 77
			"Name", "Install", "Buka", "Save", "Cancel", ": Pake browser bawaan utk download dan install file.", ": Pake browser bawaan untuk download dan buka file.", ": Pake Pelangi utk download dan simpan file.",

// 85
			"Tips:", "Failed to install", "Theme Download",

// 88
			"Preview: view files directly", ": Not recommended, only for advanced users.", "(Direkomendasiaken)", "(Ora rekomendasi)", "Please enter interval(s)", "Interval must between 10 and 999",

// 94
			"Yakin arep busek data Pelangi?? setingane bakal kaya pertama wa..",

// 95
			"Key 1 to view large image(default)", "Copied", "Fail to copy, too much content.", "Fail to paste, too much content.", "",

// 100
			"", "Please enter", "Not supported", "Only use SMS function.",

// 104
			"Capture and Upload", "Bismillah...", "Size:", "Capture and Upload", "Doh!! Gagal wa..!", "Graatiiiiss...", "Fail to activate the camera, recommend you to restart the browser.", "[Tips]", "1.Pada hape SE perlu merestart ulang browser saat dipakai mengambil dan mengupload kali pertama", "2.When it asks you whether to invoke the camera, please choose yes.", "",

// 115
			"Sabar wa... lagi nganyari data ", "Scan failed!", "Sure to delete all the items?", "File Upload", "Capture and Upload", "Yes", "No",

// 122
			"Continued", "Stop",

// 124
			"URL:", "Content:",

// 126
			"Flip to select text", "Move the cursor to select the start point",

// 128
			"Use Key[1] to manage My Shortcuts", "Long press to activate shortcut menu to manage My Shortcuts.",

// 130
			"Exceed maximum upload size", " Situsi ora gelem dikei file kui wa.., jajal sing liane.", "UCWEBjghlfea",

// 133
			"Switch to No Image", "Switch to Micro Quality", "Switch to Low Quality", "Switch to Normal Quality", "Switch to High Quality"

	};

	/**
	 * Index markers as in the other tables; "New Bookmark" appears at both 5 and 17.
	 */
	public static final String[] bookmarkLabels = {

// 0
			"Bookmarks", "Menu", "Back", "Buka", "New",

// 5
			"New Bookmark", "New Folder", "Management", "Edit", "Move Up", "Move Down", "Move to Folder", "Sync Manager", "Delete", "Delete All", "Export", "Import",

// 17
			"New Bookmark", "Folder", "Title", "URL", "Save",

// 22
			"Edit Bookmark", "Edit Folder", "Iya Wa", "Sure to delete the bookmark?",

// 26
			"Catalog", "/", "Sure to delete all bookmarks?",

// 29
			"Please fill out the uncompleted content to continue.", "Bookmarks Sync", "Open in Backgd", "Same bookmark already exists, overwrite it?", "Move to Top", "Move to Bottom", "Share",
			"Add to My Shortcuts", "Wis ana wa!!", "Sure to delete the folder and all the bookmarks in it?"

	};

	public static final String[] shortcutLabels = { "Default", "Reserved Key", "This shortcut cannot be changed!", "Saved!" };

	public static final String[] updateLabels = { "Check for Updates", "Details", "The server is busy now, please update later!",
			"Update package URL(with built-in browser):", "", "Download Address(URL)", "Application Update" };

	/**
	 * Field names such as Type, Name and Size take indices 2 to 9, and the error text is at index
	 * 10.
	 */
	public static final String[] omaLabels = { "OMA Download", "Sure to download by oma?", "Type", "Name", "Size", "Vendor", "ObjectURI", "InstallNotifyURI", "NextURI", "InstallParam",
			"OMA description error, ObjectURI does not exist." };

	/**
	 * Indices 0 to 18 are the file browser texts, 19 to 22 the picker texts, 23 to 40 the download
	 * dialog texts and 41 onward the media and saved page texts.
	 */
	public static final String[] fileManagerLabels = {

// 0
			"File System", "Back", "Menu", "Buka", "Delete", "Copy", "Paste", "Rename", "Operation", "Details", "Location", "Size", "Modified Date", "Readable",
			"Writable", "Hide", "Name", "Succeed, please select a folder to paste.", "Please copy the file first!",

// 19
			"Save", "Exit Manager", "Select File", "Operation Failed!",

// 23
			"Download", "Name", "Please enter filename", "Download Path", "Please select folder", "Save", "*Cek ulang barangkali arane kedawan", "*Cek ulang mbokat ana karakter huruf sing ora cocok",
			"Wis ana nama kaya kue kuh wa, ganti liane!", "Fail to create the file", "Suggest to modify the permissions of the files.", "Try other folders", "*Pelangi akan merubah nama file yang dibatasi oleh perangkat.",
			"Modify '_' into '.' of the file in the download path of memory card or gallery.", "Succeed", "Download Sukses", "This file doesn't support resuming from break point. It will restart after you stop, sure to stop?",
			"Some tasks are in progress, sure to exit?",

// 41
			"Image", "Music", "Ringtone", "Photograph", "Video", "Undo", "Save Page", "Saved Page", "*Tips*", "*Beberapa hape nama file karakternya terbatas.", "*Beberapa hape tidak bisa pake huruf cina wa..",
			"*Beberapa hape juga tidak bisa memakai simbol simbol di nama file", "*Pastiaken tempat nyimpene ning folder ingkang leres.", "Succeed, select Menu>Open>Save Page to open", "Sorry, the version is incompatible with the saved page of the old version. "

	};

	/**
	 * Grouped with index markers; indices 14 and 21 onward follow the markers shown.
	 */
	public static final String[] downloadLabels = {

// 0
			"Switch", "Exit Manager", "Downloads", "Pause", "Resume", "Restart", "Remove", "Wait", "Pause", "Finished", "Error", "Delete source file", "Downloaded Task", "Downloading Task", "", "Details", "Download Path", "File Size",
			"Completed", "Speed",

// 20
			"File Manager",

// 21
			"Resume from break point", "Delete All", "Fail to new file", "Upload", "Not enough disk space", "Left", "New Task", "Mendownload", "Terdownload", "Start All", "Pause All", "Skylark", "Built-in Browser", "Wis rampung downloade! Arep di instal apa ora?", "Install the theme",
			"Finish download, you can switch to download manager and install the theme", "Finished, do you want to open now?", "Buka",

// 39
			"Show tips when finish downlaods.", "Optimized Tips", "Tip Off", "Tip On", "Comment" };

	public static final String[] themeLabels = { "Themes", "Pelangi", "Mumet" };

	/**
	 * Indices 13 to 15 are empty strings; later entries are read by position like the rest.
	 */
	public static final String[] progressLabels = {
			"Proses:",  
                       " Pelangi ",
			" Bismillah", 
                       " Mugio esih gratis", 
			" Ngecek sing anyar", 	
                       " Nganyari data", 						
			" Bismillah", 
                       " Ora Sido...", 
			" Mengetest Trik", 
		       " Monggo ngenet gratis karo Pelangi ", 
			" Ngawiti: ", 
                       " Rampung", 		
			"Checking device fonts, please wait...",
			"", 	
                       "", 
			"", 
                       "Gratisane Gagal",
			"Recommend to contact local operators to join a mobile data plan",

			"\u79fb\u52a8\u5361: ", 
			"\u8054\u901a\u5361: ", 
			"\u7535\u4fe1\u5361\uff1a",

			"tel:10086", 
			"tel:10010", 
			"tel:10000",

			"Click to call",
			"Click to enter Start Page"
	};

	public static final String[] inputLabels = { "Iya Wa", "Open in New", "Symbol/Paste(*)", "Clear", "Back", "Delete" };

	/**
	 * Nine help texts read by position.
	 */
	public static final String[] keyHelpLabels = { "Key '0' to Start Page", "Key '9' to move forward", "Key '7' to go back", "Key '*' to Reload", "Key '1' to New Window", "Key '3' to Switch", "Key '#+2' switch to Bookmarks",
			"Key '1' can New Window", "Key '1' can Add Bookmark" };

     /**
      * Entries read by position; index 5 is "Iya Wa", the same text as index 0 of inputLabels and
      * inputMenuLabels.
      */
     public static final String[] menuItemLabels = {
			"Start Page", "Shortcut Menu", "Up", "Switch Window", "Left/Page Up", "Iya Wa", "Right/Page Down", "Back",
			"Down", "Forward", "Reload", "Enter URL", "Open in Backgd", "Bookmarks", "Previous Window", "Add Bookmark", "Quick Search", "Close Current Window",
			"File Manager", "Free Copy", "Top/Bottom", "Image Mode", "Full Screen", "Pengaturan", "Pop-up Menu", "Page Info", "Clear History",
			"Downloads", "Themes", "Auto Rotate", "Save Image", "Pre-load Link", "(Pencet 5)"
	};
	public static final String[] bookmarkDialogLabels = { "Title:", "URL:", "Select from bookmarks", "Select from history", "Wis ana wa!!",
			"Title or URL must be non-empty", "Operation failed" };
	/**
	 * Link texts grouped by language; short entries such as ">>", ">" and "[>]" repeat across
	 * groups, so the list holds duplicates.
	 */
	public static final String[] pageNavLabels = {

			"下页", "[下页]", "下一页", "[下一页]", "下页|", ">>下页", ">>下页|", "下一张", "[下一张]", "[->>]", ">>", "[>>]", ">", "[>]", "下章", "[下章]", "下一章", "[下一章]", "下节", "[下节]",

			"Next", "NEXT", "next", "More", "MORE", "more", "Next>", "NEXT>", "next>", "Next>>", "NEXT>>", "next>>", "Next part", "Next Part", "NEXT PART", "next part", "See more", "See More", "SEE MORE", "see more",
			"Next page", "Next Page", "NEXT PAGE", "next page", "Next topic", "Next Topic", "NEXT TOPIC", "next topic", "Last", "LAST", "last", "Last topic", "Last Topic", "LAST TOPIC", "last topic",

			"Предыдущая", "[Следующая]", "Первая ", "[Последняя]", "Ещё|", ">>Далее", ">>Назад|", "Похожие", "[Подробнее]", "[->>]", ">>", "[>>]", ">",
			"[>]", "Другие", "[ДРУГИЕ]", "Пред.", "[Пред]", "След.", "[След]", "Дальше", "Стр.", "Послед.", "Посл", "Вперёд",

			"Selanjutnya", "Lainnya...", "Lainnya >",

			"Tiếp theo", "[Trang sau]", "Trang tiếp theo", "[Trang kế]", "Chương tiếp|", ">>Chương sau", ">>Chương kế|", "Đoạn tiếp", "[Đoạn sau]", "[->>]", ">>", "[>>]", ">", "[>]", "Đoạn kế",
			"[Nhiều hơn]", "Tiếp theo>", "[Tiếp theo>>]", "Phần tiếp theo", "[Phần sau]"
	};

	/**
	 * Two entries, the same count as siteUrls.
	 */
	public static final String[] officialSiteLabels = { "Official Website", "Official Forum" };

	public static final String[] siteUrls = { "wap.skylark.example", "http://forum.skylark.example" };

	/**
	 * Contains one %s placeholder; not final, so other code can reassign it, and its starting
	 * value equals searchUrls entries 2 and 3.
	 */
	public static String searchUrl = "http://mw.skylark.example/s?e=g_en&q=%s";

	/**
	 * Four entries, the same count as regionNames; entries 2 and 3 are equal.
	 */
	public static String[] searchUrls = { "http://mw.skylark.example/s?e=g_in&q=%s", "http://mw.skylark.example/s?e=g_id&q=%s", "http://mw.skylark.example/s?e=g_en&q=%s", "http://mw.skylark.example/s?e=g_en&q=%s" };

	/**
	 * Four regions; each parallel table below has four entries, and in each of them indices 2 and
	 * 3 hold equal values.
	 */
	public static final String[] regionNames = { "India", "Indonesia", "Amerika", "Lainnya" };
	public static final String[] regionCodes = { "351", "350", "352", "352" };

	/**
	 * Inner arrays have six, six, five and five suffixes.
	 */
	public static final String[][] domainSuffixes = { { "com", "net", "org", "mobi", "in", "co.in" }, { "com", "net", "org", "mobi", "id", "co.id" }, { "com", "us", "net", "org", "mobi" }, { "com", "us", "net", "org", "mobi" } };

	/**
	 * A single-element array.
	 */
	public static final String[] locationPrompt = { "Sampean tiyang pundi wa?" };
	/**
	 * Same index order as regionNames.
	 */
	public static final short[] countryCodes = { 0x4009, 0x3809, 0x0409, 0x0409 };
	/**
	 * Four entries matching the order of regionNames; indices 2 and 3 are both "en-us".
	 */
	public static final String[] localeCodes = { "en-in", "en-id", "en-us", "en-us" };
}
