// Stand-in for the Minecraft server, not the real one: it loads one plugin jar, puts one player in a
// world and reads, one line at a time, what the player or the console types (see README.md).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.entity.VillagerAcquireTradeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    private final PrintStream out;
    private final World world = new World();
    private final Player player;
    private final CommandSender console;
    private JavaPlugin plugin;

    public StandInServer(PrintStream out) {
        this.out = out;
        this.player = new Player(new Location(world, 0.5, 64, 0.5), out);
        this.console = out::println;
        Bukkit.setPluginManager(new PluginManager());
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        StandInServer server = new StandInServer(System.out);
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.handle(line);
        }
    }

    /** Loads the plugin of a jar (or a folder of classes) as the server does and enables it. */
    @SuppressWarnings("unchecked")
    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        Map<String, Command> commands = new HashMap<>();
        ((Map<String, Object>) description.getOrDefault("commands", Map.of()))
                .keySet().forEach(command -> commands.put(command, new Command()));
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(name, new File(jar.getAbsoluteFile().getParentFile(), name), commands);
        plugin.onEnable();
    }

    /** One line of input: see README.md for what each line does. */
    public void handle(String line) {
        String[] words = line.split(" ");
        try {
            switch (words[0]) {
                case "tab" -> dispatch(player, line.substring(Math.min(line.length(), 4)), true);
                case "hold" -> player.getInventory().setItemInMainHand(words.length < 2 ? null
                        : new ItemStack(Material.valueOf(words[1]), words.length < 3 ? 1 : Integer.parseInt(words[2])));
                case "inventory" -> {
                    ItemStack[] contents = player.getInventory().getContents();
                    for (int slot = 0; slot < contents.length; slot++) {
                        if (contents[slot] != null) {
                            out.println("slot " + slot + ": " + contents[slot]);
                        }
                    }
                }
                case "levelup" -> levelUp();
                default -> dispatch(line.startsWith("/") ? player : console, line, false);
            }
        } catch (RuntimeException e) {
            out.println("Error: " + e);
        }
    }

    private void dispatch(CommandSender sender, String text, boolean tab) {
        String[] words = text.replaceFirst("^/", "").split(" ", tab ? -1 : 0);
        Command command = plugin.getCommand(words[0]);
        if (command == null) {
            out.println("Unknown command: " + text);
            return;
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (tab) {
            out.println(command.tabComplete(sender, words[0], args));
            return;
        }
        try {
            command.execute(sender, words[0], args);
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while running this command.");
            plugin.getLogger().log(Level.SEVERE, "Unhandled exception running " + text, e);
        }
    }

    /** The villager spawned last gains a level and learns two trades, each offered first as an event. */
    private void levelUp() {
        Villager villager = null;
        for (Entity entity : world.getEntities()) {
            if (entity instanceof Villager) {
                villager = (Villager) entity;
            }
        }
        if (villager == null) {
            out.println("No villager has been spawned.");
            return;
        }
        // The level is raised by one directly, with no trading experience, unlike the game server,
        // where villagers level up through experience.
        villager.setVillagerLevel(villager.getVillagerLevel() + 1);
        for (int i = 0; i < 2; i++) {
            // Every profession is offered the same 20 wheat for 1 emerald trade, unlike the game
            // server, whose trades depend on profession and level.
            MerchantRecipe trade = new MerchantRecipe(new ItemStack(Material.EMERALD, 1), 0, 16, true, 2, 0.05f);
            trade.setIngredients(List.of(new ItemStack(Material.WHEAT, 20)));
            VillagerAcquireTradeEvent event = new VillagerAcquireTradeEvent(villager, trade);
            Bukkit.getPluginManager().callEvent(event);
            if (!event.isCancelled()) {
                villager.getRecipes().add(event.getRecipe());
            }
        }
        out.println("Villager level " + villager.getVillagerLevel() + ", trades:");
        for (MerchantRecipe trade : villager.getRecipes()) {
            out.println("  " + trade.getIngredients() + " -> " + trade.getResult());
        }
    }
}
