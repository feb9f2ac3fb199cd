package com.dravano.tutorapp.presentation;

import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.Parser;
import com.dravano.tutorapp.presentation.home.HomeActivity;
import com.dravano.tutorapp.presentation.lessons.CalendarActivity;
import com.dravano.tutorapp.presentation.lessons.ScheduleLessonActivity;
import com.dravano.tutorapp.presentation.lessons.SubmitLessonActivity;
import com.dravano.tutorapp.presentation.requests.lesson.LessonRequestDetailsActivity;
import com.dravano.tutorapp.presentation.students.StudentsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppDeepLinkModuleLoader implements Parser {
  /**
   * Wrapped unmodifiable, so entries can only be added by editing the static block below.
   */
  public static final List<DeepLinkEntry>  REGISTRY;

  @Override
  public DeepLinkEntry parseUri(String uri) {
    // Order matters: when two templates could match the same URI, the earlier one in the list is
    // returned.
    for (DeepLinkEntry entry: REGISTRY) {
      if (entry.matches(uri)) {
        return entry;
      }
    }
    // Callers must handle null, which means the URI matched no template.
    return null;
  }

  static  {
      // Holds the entries while they are built; it is never exposed directly.
      List<DeepLinkEntry> l = new ArrayList<>();
      // METHOD entries name a method on the activity class as the target rather than the class
      // alone. Both casings of this path lead to the same method.
      l.add(new DeepLinkEntry("https://www.tutorsite.example/Tutor/JobApplication/History", DeepLinkEntry.Type.METHOD, HomeActivity.class, "intentForJobApplicationsLink"));
      l.add(new DeepLinkEntry("https://www.tutorsite.example/tutor/jobapplication/history", DeepLinkEntry.Type.METHOD, HomeActivity.class, "intentForJobApplicationsLink"));
      // The mail and messaging ReplyAsInterested paths lead to the same activity and method.
      l.add(new DeepLinkEntry("https://www.tutorsite.example/tutor/mail/ReplyAsInterested", DeepLinkEntry.Type.METHOD, LessonRequestDetailsActivity.class, "intentForTaskStackBuilderMethods"));
      l.add(new DeepLinkEntry("https://www.tutorsite.example/tutor/messaging/ReplyAsInterested", DeepLinkEntry.Type.METHOD, LessonRequestDetailsActivity.class, "intentForTaskStackBuilderMethods"));
      l.add(new DeepLinkEntry("https://www.tutorsite.example/tutor/scheduledlesson/create", DeepLinkEntry.Type.METHOD, ScheduleLessonActivity.class, "intentForTaskStackBuilderMethods"));
      l.add(new DeepLinkEntry("https://www.tutorsite.example/tutor/students/index", DeepLinkEntry.Type.METHOD, StudentsActivity.class, "intentForTaskStackBuilderMethods"));
      // Repeats the www entries above for the bare host; a new path needs an entry under each
      // host.
      l.add(new DeepLinkEntry("https://tutorsite.example/Tutor/JobApplication/History", DeepLinkEntry.Type.METHOD, HomeActivity.class, "intentForJobApplicationsLink"));
      l.add(new DeepLinkEntry("https://tutorsite.example/tutor/jobapplication/history", DeepLinkEntry.Type.METHOD, HomeActivity.class, "intentForJobApplicationsLink"));
      l.add(new DeepLinkEntry("https://tutorsite.example/tutor/mail/ReplyAsInterested", DeepLinkEntry.Type.METHOD, LessonRequestDetailsActivity.class, "intentForTaskStackBuilderMethods"));
      l.add(new DeepLinkEntry("https://tutorsite.example/tutor/messaging/ReplyAsInterested", DeepLinkEntry.Type.METHOD, LessonRequestDetailsActivity.class, "intentForTaskStackBuilderMethods"));
      l.add(new DeepLinkEntry("https://tutorsite.example/tutor/scheduledlesson/create", DeepLinkEntry.Type.METHOD, ScheduleLessonActivity.class, "intentForTaskStackBuilderMethods"));
      l.add(new DeepLinkEntry("https://tutorsite.example/tutor/students/index", DeepLinkEntry.Type.METHOD, StudentsActivity.class, "intentForTaskStackBuilderMethods"));
      // Mail and Messaging, in either casing, all resolve to intentForMessagingLink on
      // HomeActivity.
      l.add(new DeepLinkEntry("https://www.tutorsite.example/Tutor/Home", DeepLinkEntry.Type.METHOD, HomeActivity.class, "intentForHomeLink"));
      l.add(new DeepLinkEntry("https://www.tutorsite.example/Tutor/Jobs", DeepLinkEntry.Type.METHOD, HomeActivity.class, "intentForJobsLink"));
      l.add(new DeepLinkEntry("https://www.tutorsite.example/Tutor/Lessons", DeepLinkEntry.Type.METHOD, HomeActivity.class, "intentForLessonsLink"));
      l.add(new DeepLinkEntry("https://www.tutorsite.example/Tutor/Mail", DeepLinkEntry.Type.METHOD, HomeActivity.class, "intentForMessagingLink"));
      l.add(new DeepLinkEntry("https://www.tutorsite.example/Tutor/Messaging", DeepLinkEntry.Type.METHOD, HomeActivity.class, "intentForMessagingLink"));
      l.add(new DeepLinkEntry("https://www.tutorsite.example/tutor/calendar", DeepLinkEntry.Type.METHOD, CalendarActivity.class, "intentForTaskStackBuilderMethods"));
      l.add(new DeepLinkEntry("https://www.tutorsite.example/tutor/home", DeepLinkEntry.Type.METHOD, HomeActivity.class, "intentForHomeLink"));
      l.add(new DeepLinkEntry("https://www.tutorsite.example/tutor/jobs", DeepLinkEntry.Type.METHOD, HomeActivity.class, "intentForJobsLink"));
      l.add(new DeepLinkEntry("https://www.tutorsite.example/tutor/lessons", DeepLinkEntry.Type.METHOD, HomeActivity.class, "intentForLessonsLink"));
      l.add(new DeepLinkEntry("https://www.tutorsite.example/tutor/mail", DeepLinkEntry.Type.METHOD, HomeActivity.class, "intentForMessagingLink"));
      l.add(new DeepLinkEntry("https://www.tutorsite.example/tutor/messaging", DeepLinkEntry.Type.METHOD, HomeActivity.class, "intentForMessagingLink"));
      l.add(new DeepLinkEntry("https://www.tutorsite.example/tutor/students", DeepLinkEntry.Type.METHOD, StudentsActivity.class, "intentForTaskStackBuilderMethods"));
      l.add(new DeepLinkEntry("https://www.tutorsite.example/tutor/submitlesson", DeepLinkEntry.Type.METHOD, SubmitLessonActivity.class, "intentForTaskStackBuilderMethods"));
      l.add(new DeepLinkEntry("https://tutorsite.example/Tutor/Home", DeepLinkEntry.Type.METHOD, HomeActivity.class, "intentForHomeLink"));
      l.add(new DeepLinkEntry("https://tutorsite.example/Tutor/Jobs", DeepLinkEntry.Type.METHOD, HomeActivity.class, "intentForJobsLink"));
      l.add(new DeepLinkEntry("https://tutorsite.example/Tutor/Lessons", DeepLinkEntry.Type.METHOD, HomeActivity.class, "intentForLessonsLink"));
      l.add(new DeepLinkEntry("https://tutorsite.example/Tutor/Mail", DeepLinkEntry.Type.METHOD, HomeActivity.class, "intentForMessagingLink"));
      l.add(new DeepLinkEntry("https://tutorsite.example/Tutor/Messaging", DeepLinkEntry.Type.METHOD, HomeActivity.class, "intentForMessagingLink"));
      l.add(new DeepLinkEntry("https://tutorsite.example/tutor/calendar", DeepLinkEntry.Type.METHOD, CalendarActivity.class, "intentForTaskStackBuilderMethods"));
      l.add(new DeepLinkEntry("https://tutorsite.example/tutor/home", DeepLinkEntry.Type.METHOD, HomeActivity.class, "intentForHomeLink"));
      l.add(new DeepLinkEntry("https://tutorsite.example/tutor/jobs", DeepLinkEntry.Type.METHOD, HomeActivity.class, "intentForJobsLink"));
      l.add(new DeepLinkEntry("https://tutorsite.example/tutor/lessons", DeepLinkEntry.Type.METHOD, HomeActivity.class, "intentForLessonsLink"));
      l.add(new DeepLinkEntry("https://tutorsite.example/tutor/mail", DeepLinkEntry.Type.METHOD, HomeActivity.class, "intentForMessagingLink"));
      l.add(new DeepLinkEntry("https://tutorsite.example/tutor/messaging", DeepLinkEntry.Type.METHOD, HomeActivity.class, "intentForMessagingLink"));
      l.add(new DeepLinkEntry("https://tutorsite.example/tutor/students", DeepLinkEntry.Type.METHOD, StudentsActivity.class, "intentForTaskStackBuilderMethods"));
      l.add(new DeepLinkEntry("https://tutorsite.example/tutor/submitlesson", DeepLinkEntry.Type.METHOD, SubmitLessonActivity.class, "intentForTaskStackBuilderMethods"));
      // Custom-scheme shortcut links share the prefix declared on AppShortDeepLink.
      l.add(new DeepLinkEntry("tutorapp://tutor_shortcut/lesson/schedule", DeepLinkEntry.Type.METHOD, ScheduleLessonActivity.class, "intentForTaskStackBuilderMethods"));
      l.add(new DeepLinkEntry("tutorapp://tutor_shortcut/lesson/submit", DeepLinkEntry.Type.METHOD, SubmitLessonActivity.class, "intentForTaskStackBuilderMethods"));
      // Published only after all entries are added, since the field is assigned once here.
      REGISTRY = Collections.unmodifiableList(l);
  }

}
