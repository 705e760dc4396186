/*
 * Handles the admin command: the first argument picks a subcommand that prints help, reloads the
 * recipes from config, turns the held item into config text, turns text back into an item, or
 * spawns a villager at the sender. Each branch checks its own sender type and arguments and
 * returns early, and returning false lets Bukkit show the command's usage. Item text is produced
 * and parsed by Utils. Reloading goes through Main, which rebuilds the recipe list that the trade
 * listener reads. Tab completion only offers profession and type names for the spawn subcommand.
 */
package ua.braretia.customvillagers;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.ItemStack;

public class AdminCustomVillagersCommand implements CommandExecutor, TabExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // No arguments also leads to help, so every later branch can read args[0] safely.
        if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
            sender.sendMessage( "§e===============[AdminCustomVillagers]===============\n" +
                                "§3/admincustomvillagers reload §7- перезагрузить конфиг плагина\n" +
                                "§3/admincustomvillagers tostring §7- превратить предмет в текст (для конфига)\n" +
                                "§3/admincustomvillagers fromstring [текст] §7- превратить текст в предмет\n" +
                                "§3/admincustomvillagers spawn [Profession] [Type] [Level] §7- заспавнить жителя");
            return true;
        }

        if (args[0].equalsIgnoreCase("reload")) {
            // Main's reloadConfig also rebuilds the recipe list, so edited recipes apply to trades
            // generated after this call.
            Main.getInstance().reloadConfig();
            sender.sendMessage("§aКонфиг перезагружен.");
            return true;
        }

        if (args[0].equalsIgnoreCase("tostring")) {
            // Reading the main hand needs a player inventory, so console and command blocks are
            // refused.
            if (!(sender instanceof Player)) {
                sender.sendMessage("only for player");
                return false;
            }

            Player player = (Player) sender;
            ItemStack item = player.getInventory().getItemInMainHand();
            if (item == null || item.getType().equals(Material.AIR)) {
                sender.sendMessage("§cВозьмите предмет в руку.");
                return false;
            }
            // The text printed here is the form the item fields of the recipes section expect,
            // since Main parses those with Utils.stringToItem.
            String text = Utils.itemToString(item);

            sender.sendMessage(text);
            Main.getInstance().getLogger().info("Текст предмета: " + text);
            sender.sendMessage("§aТекст предмета для конфига вам был отправлен выше, а так же он был загголирован в консоль сервера.");
            return true;
        }

        if (args[0].equalsIgnoreCase("fromstring")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage("only for player");
                return false;
            }
            Player player = (Player) sender;

            if (args.length < 2) {
                sender.sendMessage("§cУкажите текст предмета.");
                return false;
            }

            try {
                // Item text may contain spaces, which split it across several arguments, so
                // everything after the subcommand is joined back with single spaces.
                String text = getArguments(1, args);
                ItemStack item = Utils.stringToItem(text);
                // addItem returns the items that did not fit, so a full inventory is reported.
                if (!player.getInventory().addItem(item).isEmpty()) {
                    sender.sendMessage("§cИнвентарь полон, предмет не выдан.");
                    return false;
                }
                sender.sendMessage("§aПредмен был выдан вам в инвентарь.");
                return true;
            } catch (Exception e) {
                sender.sendMessage("§cПроизошла ошибка при попытке получения предмета, подробнее в консолии.");
                e.printStackTrace();
                return false;
            }
        }

        if (args[0].equalsIgnoreCase("spawn")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage("only for player");
                return false;
            }
            Player player = (Player) sender;

            if (args.length < 4) {
                sender.sendMessage("§cУкажите [Profession] [Type] [Level].");
                return false;
            }

            Villager.Profession profession;
            try {
                // valueOf is case-sensitive, so the name must match the constant exactly, which is
                // the form tab completion offers.
                profession = Villager.Profession.valueOf(args[1]);
            } catch (Exception e) {
                sender.sendMessage("§cПрофессия " + args[1] + " не найден, смотрите https://hub.spigotmc.org/javadocs/bukkit/org/bukkit/entity/Villager.Profession.html");
                return false;
            }

            Villager.Type type;
            try {
                type = Villager.Type.valueOf(args[2]);
            } catch (Exception e) {
                sender.sendMessage("§cТип " + args[2] + " не найден, смотрите https://hub.spigotmc.org/javadocs/bukkit/org/bukkit/entity/Villager.Type.html");
                return false;
            }

            int level;
            try {
                level = Integer.parseInt(args[3]);
            } catch (Exception e) {
                sender.sendMessage("§cНе смогли распознать число " + args[3]);
                return false;
            }
            // The server accepts levels 1 to 5 only, so other values are refused before a villager
            // spawns.
            if (level < 1 || level > 5) {
                sender.sendMessage("§cУровень должен быть от 1 до 5, а не " + level);
                return false;
            }

            Location loc = player.getLocation();
            // The villager appears at the sender's own position, and profession, type and level
            // are set after it spawns.
            Villager villager = loc.getWorld().spawn(loc, Villager.class);
            villager.setProfession(profession);
            villager.setVillagerType(type);
            villager.setVillagerLevel(level);
            sender.sendMessage("§aЖитель создан.");
            return true;
        }

        sender.sendMessage("§cАргумент команды не найден, используйте /" + label + " help");
        return false;
    }

    /** собрать аргументы в строку **/
    public String getArguments(int start, String[] args) {
        StringBuilder s = new StringBuilder();
        for (int i = start; i < args.length; i++)
            s.append(i == start ? args[i] : ' ' + args[i]);
        return s.toString();
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        // args.length counts the word being typed, so 2 is the profession slot and 3 the type
        // slot, and the full name list is returned whatever has been typed so far. The level slot
        // and other subcommands get no suggestions.
        if (args.length > 0 && args[0].equalsIgnoreCase("spawn")) {
            if (args.length == 2) {
                return Stream.of(Villager.Profession.values()).map(Enum::name).collect(Collectors.toList());
            }
            if (args.length == 3) {
                return Stream.of(Villager.Type.values()).map(Enum::name).collect(Collectors.toList());
            }
        }

        return Collections.emptyList();
    }
}
