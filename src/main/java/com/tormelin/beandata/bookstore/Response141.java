/*
 * Response data for a bookstore listing, made of sections that each carry a header, books, tags,
 * banners and a skip value. Book, tag and banner items extend TrackBase, which adds trackPosition
 * to each of them. BookInfoViewDto.copy builds its result through the overridable createBookDto,
 * so a subclass gets an instance of its own type back. Both copy and BookListViewDto.clone copy
 * references, so lists and nested objects end up shared between the two instances.
 */
package com.tormelin.beandata.bookstore;

import java.io.Serializable;
import java.util.ArrayList;

public class Response141 implements Serializable {
    public int skip;
    public int skipBooks;
    public ArrayList<BookListViewDto> bookList = new ArrayList<>();

    /**
     * Corner label for a book, with its colours held as strings.
     */
    public static class CornerMarkDto implements Serializable {
        public String text;
        public String foreColor;
        public String backColor;
    }

    /**
     * Base that gives every item extending it a trackPosition and makes it Serializable.
     */
    public static class TrackBase implements Serializable {
        public String trackPosition;
    }

    public static class BookInfoViewDto extends TrackBase {
        public long bookId;//书籍id
        public String title;//书籍标题
        public ArrayList<TagInfo> tags;//书籍标签
        public String introduce;//书籍简介
        public CornerMarkDto cornerMark;
        public String href;//书籍列表跳转链接
        public String startReadingHref;//书籍阅读跳转链接
        public String img;//封面图片链接
        public String readNum;//阅读人数
        public String author;//书籍作者
        public String wordCount;
        public int sort;
        public int price;//0元(不是0表示弹框)
        public int buyoutPrice;//0元
        public int priceType;
        public boolean isInShelf;
        public boolean hasHistory;
        public boolean hasChangeClientData = false; // 是否修改过客户数据，收藏，删除

        /**
         * Shallow copy: tags and cornerMark are the same objects as in the original, so changing
         * them changes both. Fields that a subclass adds are not copied here.
         */
        public BookInfoViewDto copy() {
            BookInfoViewDto dto = createBookDto();
            dto.bookId = this.bookId;
            dto.title = this.title;
            dto.tags = this.tags;
            dto.introduce = this.introduce;
            dto.cornerMark = this.cornerMark;
            dto.href = this.href;
            dto.startReadingHref = this.startReadingHref;
            dto.img = this.img;
            dto.readNum = this.readNum;
            dto.author = this.author;
            dto.wordCount = this.wordCount;
            dto.sort = this.sort;
            dto.price = this.price;
            dto.buyoutPrice = this.buyoutPrice;
            dto.priceType = this.priceType;
            dto.isInShelf = this.isInShelf;
            dto.hasHistory = this.hasHistory;
            dto.hasChangeClientData = this.hasChangeClientData;
            dto.trackPosition = this.trackPosition;
            return dto;
        }

        /**
         * Hook used by copy; overriding it makes copy return the subclass type, but only the
         * fields listed in copy are filled.
         */
        protected BookInfoViewDto createBookDto() {
            return new BookInfoViewDto();
        }

    }

    public static class BookListTagDto extends TrackBase{
        public long id;
        public String tagName;
        public String href;//跳转链接
    }

    public static class TagInfo {
        public String tagName;
    }

    public static class BookListHeaderInfoDto {
        public int id;
        public String title;//标题
        public int listType;//0书籍列表 1横向书籍列表
        public String style;
        public int columns;//每行显示的数量
        public int rows;//几行
        public String buttonText;//按钮文字
        public String buttonHref;//按钮跳转链接
        public String buttonIcon;//按钮图标链接

        public long appCountDownEndTime; // 倒计时结束时间
        public int countDown; // 倒计时(小时)

        public String trackPosition;
    }

    //首页banner
    public static class BannerDto extends TrackBase{
        public String id;
        public String img;
        public String href;
        public String title;
        public String subTitle;
        public ArrayList<BannerTagDto> tagItems;
        public int timer;
        public int canNotChange;//0 1不能移除
        public int isShowBar;
    }

    public class BannerTagDto {
        public String name;
        public String icon;
        public String blackIcon;
    }

    public static class BookListViewDto implements Serializable {
        public BookListHeaderInfoDto header;
        public ArrayList<BookInfoViewDto> books;
        public ArrayList<BookListTagDto> tags;
        public ArrayList<BannerDto> banner;
        public int skip;

        /**
         * Takes another view's references rather than copying lists. Afterwards both views share
         * the same header, books, tags and banner lists. It overloads rather than overrides
         * Object.clone.
         */
        public void clone(BookListViewDto view) {
            header = view.header;
            books = view.books;
            tags = view.tags;
            banner = view.banner;
            skip = view.skip;
        }
    }

}
