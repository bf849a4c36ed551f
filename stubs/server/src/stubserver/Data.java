/*
 * Loads a fixed data set from data.json, app.properties and the tone files' sizes, in place of a
 * live service's store. AI-story and message times are set back from the load time by their hours.
 * Each program's episodes become generated audio entries, with id program id × 100 plus episode
 * number, so episode 3 of program 7 is 703.
 */
package stubserver;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/** The shipped data set (data.json + app.properties), read once through Gson; mutable counters live here too. */
final class Data {
  static final class Cat { int id, column; String name; }

  static final class Prog { int id, cat, listen, eps, parent, best; String name, desc; List<String> titles; }

  static final class PBanner { String programId, sourceType, name; }

  /** src = sourceType (1 click-to-read page, 2 home carousel); type = redirectType; target = redirectId or a page path. */
  static final class Banner { String src, type, target, title; }

  static final class Role { int type; String name, color; }

  /** lines: [roleKey, words, optional picture file in files/img]. */
  static final class Story { String id, name, rec; int clicks; List<List<String>> lines; }

  static final class User { String userId, nickname, token, mobile = ""; int currency; }

  static final class AiStory { int id, likes, style, status = 1, pub = 1; double hours; String title, user; long ctime; }

  static final class Msg { String user, text; double hours; long time; }

  /** Derived from programs: one per episode. */
  static final class Audio { int id, programId, type, clicks, tone; String title; }

  List<Cat> categories;
  List<Prog> programs;
  List<PBanner> programBanners;
  List<Banner> banners;
  Map<String, Role> roles;
  List<Story> stories;
  Map<String, String> styles, agreements;
  List<User> users;
  List<AiStory> aiStories;
  List<Msg> messages;
  transient Properties props = new Properties();
  transient List<Audio> audios = new ArrayList<>();
  /** Byte length of each TONES file. */
  transient List<Long> sizes = new ArrayList<>();

  static final String[] TONES = {"tone1.wav", "tone2.wav", "tone3.wav"}, IMAGES = {"blue.png", "orange.png"};

  static Data load(Path dir) throws IOException {
    Data d;
    try (Reader r = Files.newBufferedReader(dir.resolve("data.json"), StandardCharsets.UTF_8)) {
      d = StubServer.GSON.fromJson(r, Data.class);
    }
    d.props = new Properties();
    try (Reader r = Files.newBufferedReader(dir.resolve("app.properties"), StandardCharsets.UTF_8)) {
      d.props.load(r);
    }
    d.audios = new ArrayList<>();
    d.sizes = new ArrayList<>();
    for (String t : TONES) d.sizes.add(Files.size(dir.resolve("files/audio").resolve(t)));
    long now = System.currentTimeMillis() / 1000;
    for (AiStory s : d.aiStories) s.ctime = now - (long) (s.hours * 3600);
    for (Msg m : d.messages) m.time = (now - (long) (m.hours * 3600)) * 1000;
    for (Prog p : d.programs) {
      int column = d.categories.stream().filter(c -> c.id == p.cat).mapToInt(c -> c.column).findFirst().orElse(0);
      for (int ep = 1; ep <= p.eps; ep++) {
        Audio a = new Audio();
        a.id = p.id * 100 + ep;
        a.programId = p.id;
        a.type = column;
        a.title = p.titles != null && ep <= p.titles.size() ? p.titles.get(ep - 1) : p.name + " 第" + ep + "集";
        a.tone = (ep - 1) % TONES.length;
        a.clicks = p.listen / p.eps / (ep + 1);
        d.audios.add(a);
      }
    }
    return d;
  }
}
